/*
 * Box that also holds a light state of 0 or 1 and notifies observers with isOn when it flips.
 */
package pelvodex;

public class LightableBox extends Box {

    private final int initState;

    private int state = 0;

    public LightableBox(int state) {
        super(false);
        // Any positive start value becomes lit; zero or negative stays off.
        if (state > 0)
            this.state = 1;
        this.initState = this.state;
    }

    @Override
    public void reset() {
        super.reset();
        if (this.state != this.initState) {
            this.state = this.initState;
            setChanged();
            notifyObservers(this.isOn());
            clearChanged();
        }
    }

    public boolean update(int diff) {
        // With deltas of 0 or 1, adding modulo 2 toggles: state 1 plus delta 1 gives 0.
        // notifyObservers only delivers after setChanged, so an unchanged light sends nothing.
        int newState = (state + diff) % 2;
        if (state != newState)
            setChanged();
        state = newState;
        notifyObservers(this.isOn());
        clearChanged();
        return this.isOn();
    }

    public boolean update(int diff, boolean sittingOn) {
        // The seat is updated first, so observers see the cross change before the light change.
        this.sit(sittingOn);
        return this.update(diff);
    }

    public boolean isOn() {
        return state == 1;
    }
}
