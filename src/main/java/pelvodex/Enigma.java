/*
 * Drives the 3x3 puzzle: it turns a Move into a target position, applies the Diff stored for the
 * square being entered to State, and records the move in History for undo and redo. Position
 * resetPosition is the start plate outside the grid; from it only UP is accepted, and stepping
 * back onto it resets both State and History. Observers reach State's boxes and the History
 * through the two addObserver methods.
 */
package pelvodex;

import java.util.Observer;

public class Enigma {

    /**
     * Positions are row-major indices 0..8, so moving up or down changes the index by width.
     */
    public final int width = 3, height = 3, length = 9;

    private final Diff[] diffs = new Diff[length];

    private final State state;

    private final int resetPosition;

    private final History history;

    public Enigma(Diff diff0, Diff diff1, Diff diff2,
                  Diff diff3, Diff diff4, Diff diff5,
                  Diff diff6, Diff diff7, Diff diff8,
                  State start) {
        this.diffs[0] = diff0;
        this.diffs[1] = diff1;
        this.diffs[2] = diff2;
        this.diffs[3] = diff3;
        this.diffs[4] = diff4;
        this.diffs[5] = diff5;
        this.diffs[6] = diff6;
        this.diffs[7] = diff7;
        this.diffs[8] = diff8;
        this.state = start;
        this.resetPosition = start.getPosition();
        this.history = new History();
    }

    public void addObserver(Observer obs, int i) {
        state.addObserver(obs, i);
    }

    public void addHistoryObserver(Observer obs) {
        this.history.addObserver(obs);
    }


    /**
     * Returns the target index or throws IndexOutOfBoundsException with the message the frame
     * shows. A target equal to resetPosition skips the edge test, which is how DOWN from the
     * bottom row reaches the start plate: with the plate at 10, DOWN from 7 gives 10 and passes,
     * while DOWN from 6 gives 9 and throws.
     */
    private int getNewPosition(Move move) {
        int pos = -1000;
        int currentPosition = state.getPosition();
        if (currentPosition == resetPosition &&
                move != Move.UP) {
            throw new IndexOutOfBoundsException("Can only go up");
        }
        switch (move) {
            case UP:
                pos = currentPosition - this.width;
                if (pos != resetPosition &&
                        pos < 0) {
                    throw new IndexOutOfBoundsException("Cannot go up");
                }
                break;
            case DOWN:
                pos = currentPosition + this.width;
                if (pos != resetPosition &&
                        pos >= length) {
                    throw new IndexOutOfBoundsException("Cannot go down");
                }
                break;
            case LEFT:
                pos = currentPosition - 1;
                if (pos != resetPosition &&
                        currentPosition % this.width == 0) {
                    throw new IndexOutOfBoundsException("Cannot go left");
                }
                break;
            case RIGHT:
                pos = currentPosition + 1;
                // True only in the right column: from 5, (5 - 3 + 1) % 3 is 0, so moving right is
                // refused; from 4 it is 2.
                if (pos != resetPosition &&
                        ((currentPosition - this.width) + 1) % this.width == 0) {
                    throw new IndexOutOfBoundsException("Cannot go right");
                }
                break;
            default:
                break;
        }
        return pos;
    }

    private Diff getDiff(int position) {
        return diffs[position];
    }

    /**
     * Reapplies the diff of the square being left; since each delta is added modulo 2, this
     * toggles back exactly what entering that square toggled. If the opposite move lands on
     * resetPosition, State.update resets every box instead.
     */
    public boolean undo() {
        int currentPosition = state.getPosition();
        Diff undiff = getDiff(currentPosition);
        Move invertMove = history.undo().getOpposite();
        int newPosition = getNewPosition(invertMove);
        return state.update(undiff, newPosition);
    }

    public boolean redo() {
        // Redo applies the diff of the destination, just as a fresh move does.
        Move move = history.redo();
        int pos = getNewPosition(move);
        Diff diff = getDiff(pos);
        return state.update(diff, pos);
    }

    public boolean move(Move move) {
        int pos = getNewPosition(move);
        // Entering the start plate is not recorded: it clears history and state and never counts
        // as a win.
        if (pos == resetPosition) {
            this.reset();
            return false;
        }
        Diff diff = getDiff(pos);
        // State is updated before the move is pushed, so both the returned flag and getNbMoves
        // already include this move.
        boolean isWon = state.update(diff, pos);
        history.push(move);
        return isWon;
    }


    public int reset() {
        history.clear();
        return state.reset();
    }

    public boolean isOn(int position) {
        return state.get(position);
    }

    public int getPosition() {
        return state.getPosition();
    }

    /**
     * Counts only the moves on the undo stack, so undone moves are excluded.
     */
    public int getNbMoves() {
        return history.undoLength();
    }
}
