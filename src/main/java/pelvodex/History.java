/*
 * Two-stack undo and redo list of Moves that notifies its observers after every change. Enigma
 * pushes moves as they are played and pops them for undo and redo; a new move that differs from
 * the next redo entry discards the redo stack.
 */
package pelvodex;

import java.util.Observable;
import java.util.Stack;

public class History extends Observable {

    private final Stack<Move> previous;
    private final Stack<Move> next;

    public History() {
        this.previous = new Stack<>();
        this.next = new Stack<>();
    }

    public int undoLength() {
        return this.previous.size();
    }

    public int redoLength() {
        return this.next.size();
    }

    public void push(Move move) {
        // Playing the same move that would be redone is treated as a redo, so the remaining redo
        // entries survive: after undoing UP, pressing UP again moves UP back to the undo stack.
        if (!next.isEmpty() &&
                move == next.peek()) {
            this.redo();
        } else {
            next.clear();
            previous.push(move);
            this.forceUpdate();
        }
    }

    /**
     * Both undo and redo throw EmptyStackException when their source stack is empty.
     */
    public Move undo() {
        Move move = previous.pop();
        next.push(move);
        this.forceUpdate();
        return move;
    }

    public Move redo() {
        Move move = next.pop();
        previous.push(move);
        this.forceUpdate();
        return move;
    }

    @Override
    public String toString() {
        // Redo entries come first in stack order, bottom to top, followed by "]".
        StringBuilder builderRedo = new StringBuilder();
        for (Move move : next) {
            builderRedo.append(move.toString());
        }
        if (builderRedo.length() > 0) {
            builderRedo.append("]");
        }
        StringBuilder builderUndo = new StringBuilder();
        for (Move move : previous) {
            builderUndo.append(move.toString());
        }
        if (!previous.isEmpty()) {
            builderUndo.append("[");
        }
        // The undo part was built oldest first with a trailing "[", and reversing its characters
        // puts "[" first and the newest move ahead of older ones.
        builderUndo = builderUndo.reverse();
        return builderRedo.toString() + builderUndo.toString();
    }

    public void clear() {
        this.previous.clear();
        this.next.clear();
        this.forceUpdate();
    }

    /**
     * setChanged is required, or notifyObservers delivers nothing.
     */
    public void forceUpdate() {
        this.setChanged();
        this.notifyObservers();
        this.clearChanged();
    }

}
