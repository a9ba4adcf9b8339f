/*
 * Represents the outcome of one runtime permission: its name, whether it was granted, and whether
 * a rationale should be shown. Equality and hashing use all three fields, so two results for the
 * same permission differ when either flag differs.
 */
package app.permission.request;

public class Permission {

    public final String name;
    public final boolean granted;
    /**
     * The default of true is always overwritten, because the only constructor takes this value as
     * an argument.
     */
    public boolean shouldShowRequestPermissionRationale = true;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares exact classes rather than using instanceof, so a subclass instance never equals
        // a Permission.
        if (obj != null && Permission.class == obj.getClass()) {
            Permission permission = (Permission) obj;
            if (this.granted != permission.granted) {
                return false;
            }
            if (this.shouldShowRequestPermissionRationale != permission.shouldShowRequestPermissionRationale) {
                return false;
            }
            return this.name.equals(permission.name);
        }
        return false;
    }

    public int hashCode() {
        // The name must be non-null here and in equals. Each true flag adds 1, so granted with
        // rationale adds 2.
        return name.hashCode() * 31 + (granted ? 1 : 0) + (shouldShowRequestPermissionRationale ? 1:0);
    }

    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Permission{name='");
        stringBuilder.append(this.name);
        stringBuilder.append('\'');
        stringBuilder.append(", granted=");
        stringBuilder.append(this.granted);
        stringBuilder.append(", shouldShowRequestPermissionRationale=");
        stringBuilder.append(this.shouldShowRequestPermissionRationale);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
