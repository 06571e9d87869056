/*
 * Holds one static Propeller and exposes it through static methods that read, write or call its
 * public members by name through reflection, so callers pass only names and plain values.
 * newInstance must run first; until then, and after dispose, every accessor returns its default
 * without touching reflection. The reflection exceptions each method catches are swallowed and
 * reported only as false, 0, NaN, null or an empty string.
 */
package MH.JavaProp;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StaticPropeller {

	/**
	 * Shared by all methods; null until newInstance and after dispose.
	 */
	static Propeller thePropeller = null;

	public static boolean newInstance(int BladeSections, int AirfoilSections) {
		thePropeller = new Propeller(BladeSections);
		if( thePropeller != null)
			return true;
		else return false;
	}

	/**
	 * Class.getField finds only public fields, including inherited ones. setInt also succeeds on
	 * long, float or double fields through widening, and fails on narrower types such as short.
	 */
	public static boolean setField(String propName, int value) {
		boolean retVal = false;
		if(thePropeller!=null) {
			try {
				Field f = thePropeller.getClass().getField(propName);
				if(f!=null) {
					f.setInt(thePropeller, value);
					retVal = true;
				}
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			}
		}
		return retVal;
	}

	/**
	 * getInt accepts int fields and narrower ones widened to int; a double field raises
	 * IllegalArgumentException, so the result is 0, the same as for a missing field.
	 */
	public static int getIntegerField(String propName) {
		int retVal = 0;
		if(thePropeller!=null) {
			try {
				Field f = thePropeller.getClass().getField(propName);
				if(f!=null) {
					retVal = f.getInt(thePropeller);
				}
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			}
		}
		return retVal;
	}

	public static boolean setField(String propName, double value) {
		boolean retVal = false;
		if(thePropeller!=null) {
			try {
				Field f = thePropeller.getClass().getField(propName);
				if(f!=null) {
					f.setDouble(thePropeller, value);
					retVal = true;
				}
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			}
		}
		return retVal;
	}

	/**
	 * Primitive fields are widened to double, an array field yields its first element, and any
	 * other type gives NaN.
	 */
	public static double getDoubleField(String propName) {
		double retVal = Double.NaN;
		if(thePropeller!=null) {
			try {
				Field f = thePropeller.getClass().getField(propName);
				if(f!=null) {
					if(f.getType().isPrimitive()) {
						retVal = f.getDouble(thePropeller);
					} else if( f.getType().isArray()) {
						retVal = ((double[])f.get(thePropeller))[0];
					}
				}
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			}
		}
		return retVal;
	}


	/**
	 * Returns the array held by the field, not a copy, so writes by the caller change the
	 * propeller.
	 */
	public static double[] getDoubleArrayField(String propName) {
		double[] retVal = null;
		if(thePropeller!=null) {
			try {
				Field f = thePropeller.getClass().getField(propName);
				if(f!=null) {
					Object o = f.get(thePropeller);
					if( o.getClass().isArray()) {
						retVal = (double[])o;
					}
				}
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			}
		}
		return retVal;
	}

	/**
	 * Copies into the existing array only when lengths match: a 40-element field takes a
	 * 40-element value and returns true, while a 39-element value leaves the field unchanged and
	 * returns false.
	 */
	public static boolean setDoubleArrayField(String propName, double[] value) {
		boolean retVal = false;
		if(thePropeller!=null) {
			try {
				Field f = thePropeller.getClass().getField(propName);
				if(f!=null) {
					Object o = f.get(thePropeller);
					if( o.getClass().isArray()) {
						double[] arr = (double[])o;
						if(arr.length==value.length) {
							System.arraycopy(value,0,arr,0,arr.length);
							retVal = true;
						}
					}
				}
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			}
		}
		return retVal;
	}

	/**
	 * Only String-typed fields are read; other types and caught failures give an empty string.
	 */
	public static String getStringField(String propName) {
		String retVal = "";
		if(thePropeller!=null) {
			try {
				Field f = thePropeller.getClass().getField(propName);
				if(f!=null) {
					if(String.class.equals(f.getType())) {
						retVal = (String)f.get(thePropeller);
					}
				}
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			}
		}
		return retVal;
	}

	public static boolean setStringField(String propName, String value) {
		boolean retVal = false;
		if(thePropeller!=null) {
			try {
				Field f = thePropeller.getClass().getField(propName);
				if(f!=null) {
					if(String.class.equals(f.getType())) {
						f.set(thePropeller, value);
						retVal = true;
					}
				}
			} catch (SecurityException e) {
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
			} catch (IllegalArgumentException e) {
			}
		}
		return retVal;
	}

	public static boolean dispose() {
		thePropeller = null;
		if(thePropeller == null)
			return true;
		else return false;
	}

	/**
	 * Looks up a public method whose parameters are all double, one per array element, so {2.0,
	 * 1.5} matches name(double, double). Values are boxed to Double and unboxed by Method.invoke;
	 * the method's return value is discarded, and an exception it throws gives false.
	 */
	public static boolean invoke(String methodName,double[] params) {
		boolean retVal=false;
		if(thePropeller!=null) {
			Class[] paramTypes = new Class[params.length];
			Double[] paramValues = new Double[params.length];

			for(int i=0;i<paramTypes.length;i++) {
				paramTypes[i]=double.class;
				paramValues[i]=new Double(params[i]);
			}
			Method m=null;
			try {
				m = thePropeller.getClass().getMethod(methodName,paramTypes);
				if(m!=null) {
					try {
						m.invoke(thePropeller,paramValues);
						retVal = true;
					} catch(InvocationTargetException e) {
					} catch (IllegalArgumentException e) {
					} catch (IllegalAccessException e) {
					}
				}
			} catch (SecurityException e) {
			} catch (NoSuchMethodException e) {
			}
		}
		return retVal;
	}
}
