/*
 * Resolves one field of a class into a property description: the field itself when public, plus a
 * setter and getter looked up by name among the class's own declared methods. A FieldChecker may
 * reject either accessor, and type is set only when something usable remains.
 */
package reflect.property;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import app.util.text.beans.naming.FileUtils2;

/**
 * Describes a property of a class: its public field and its declared getter and setter.
 */
public class PropertyAccessor {
    public String name;
    public Field field;
    public Method getter, setter;
    public int modifiers;
    public Class<?> type;

    public PropertyAccessor(Class<?> c, Field f, FieldChecker checker) {
        name = f.getName();

        int m = f.getModifiers();
        // Because + binds tighter than &, the mask is STATIC plus TRANSIENT. Such fields keep only
        // name and leave type null.
        if ((m & Modifier.STATIC + Modifier.TRANSIENT) > 0)
            return;

        if ((m & Modifier.PUBLIC) > 0)
            field = f;

        String setterName = "set" + toUpperAscii(name.charAt(0)) + f.getName().substring(1);
        try {
            // getDeclaredMethod sees only methods declared on c itself, not inherited ones, and
            // the parameter must be exactly the field type; a miss leaves setter null.
            setter = c.getDeclaredMethod(setterName, f.getType());
        } catch (Exception ignored) {
        }

        String getterName;

        boolean boolField = f.getType().equals(boolean.class);
        if (boolField)
            getterName = "is" + toUpperAscii(name.charAt(0)) + f.getName().substring(1);
        else
            getterName = FileUtils2.accessorName(f.getName());

        try {
            getter = c.getDeclaredMethod(getterName);
        } catch (Exception ignored) {
        }

        // A boolean field with no is-getter falls back to the accessorName form.
        if (getter == null && boolField)
            try {
                getter = c.getDeclaredMethod(FileUtils2.accessorName(f.getName()));
            } catch (Exception ignored) {
            }

        if (field == null && getter == null && setter == null)
            return;

        if (getter != null && !checker.accepts(f, getter))
            getter = null;
        if (setter != null && !checker.accepts(f, setter))
            setter = null;

        // This check repeats because the checker may have cleared the only accessors; returning
        // here leaves type null.
        if (getter == null && setter == null && field == null)
            return;

        type = f.getType();

        f.getGenericType();
    }

    /** Upper-cases only ASCII letters a-z; any other character is returned unchanged. */
    private static char toUpperAscii(char c) {
        // Example: 'n' (110) becomes 'N' (78).
        return c >= 'a' && c <= 'z' ? (char) (c - 32) : c;
    }

    public boolean hasNoAccessors() {
        return setter == null && getter == null;
    }
}
