/*
 * Holds a permission name as a string constant under the nested permission class.
 */
package zensator.com.cebulaapp;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.zensator.RemaDays.permission.C2D_MESSAGE";
  }
}
