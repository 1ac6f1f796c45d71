/*
 * Observable on/off seat flag whose observers receive the new Boolean only when sit actually
 * changes it; reset returns to the constructor value through sit, so observers hear it.
 */
package pelvodex;

import java.util.Observable;

public class Box extends Observable {

    private boolean sittingOn;

    private final boolean initSittingOn;

    public Box(boolean sittingOn) {
        this.sittingOn = sittingOn;
        this.initSittingOn = sittingOn;
    }

    public void sit(boolean on) {
        if (sittingOn != on) {
            sittingOn = on;
            setChanged();
            notifyObservers(sittingOn);
            clearChanged();
        }
    }

    public boolean isSittingOn() {
        return sittingOn;
    }

    public void reset() {
        this.sit(initSittingOn);
    }

}
