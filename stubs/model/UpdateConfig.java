// Stand-in for model.UpdateConfig (UpdateAppUtils library).
package model;

public class UpdateConfig {
    /**
     * Holds only force; the library's UpdateConfig carries many more update settings.
     */
    private boolean force;

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
