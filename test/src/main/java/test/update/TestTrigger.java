/*
 * Returns true for values starting with capital T; null throws.
 */
package test.update;

public class TestTrigger
{
    public static boolean trigger(String aValue)
    {
        return aValue.startsWith("T");
    }
}
