/*
 * Holds the nine lightable plates, the reset plate and the player's position. Enigma passes each
 * step to update with a Diff and the new position, and the boxes notify the squares that observe
 * them. The position given to the constructor becomes resetPosition and maps to resetBox rather
 * than to the array.
 */
package pelvodex;

import java.util.Observer;

public class State {

    private final LightableBox[] boxes = new LightableBox[9];

    private final Box resetBox;

    private final int resetPosition;
    private int position;

    public State(int state0, int state1, int state2,
                 int state3, int state4, int state5,
                 int state6, int state7, int state8, int position) {
        this.boxes[0] = new LightableBox(state0);
        this.boxes[1] = new LightableBox(state1);
        this.boxes[2] = new LightableBox(state2);
        this.boxes[3] = new LightableBox(state3);
        this.boxes[4] = new LightableBox(state4);
        this.boxes[5] = new LightableBox(state5);
        this.boxes[6] = new LightableBox(state6);
        this.boxes[7] = new LightableBox(state7);
        this.boxes[8] = new LightableBox(state8);
        this.resetBox = new Box(true);
        this.position = position;
        this.resetPosition = position;
    }

    public int reset() {
        for (LightableBox box : boxes)
            box.reset();
        this.resetBox.reset();
        this.position = resetPosition;
        return this.position;
    }


    public boolean update(Diff diff, int position) {
        // Stepping onto the start plate puts every box back to its constructor values instead of
        // applying the diff.
        if (position == resetPosition) {
            this.reset();
            return false;
        }
        // Leaving the start plate unseats it, so its square loses its cross.
        this.resetBox.sit(false);
        this.position = position;

        boolean completed = true;
        for (int i = 0; i < boxes.length; ++i) {
            LightableBox box = boxes[i];
            // box.update is evaluated before the &&, so every box is updated even after completed
            // turns false; the result is true only when all nine end lit.
            completed = box.update(diff.get(i), position == i) && completed;
        }
        return completed;
    }

    public void addObserver(Observer obs, int position) {
        // Any other position must be 0..8, or boxes throws ArrayIndexOutOfBoundsException.
        if (position == resetPosition)
            resetBox.addObserver(obs);
        else
            boxes[position].addObserver(obs);
    }

    public boolean get(int i) {
        return boxes[i].isOn();
    }

    public int getPosition() {
        return this.position;
    }
}
