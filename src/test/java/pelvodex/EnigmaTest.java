/*
 * Tests Enigma on one fixed riddle: nine Diff rows and a start State at position 10. Each test
 * drives moves, undo, redo or reset, then checks the position, the nine lights and the move count.
 * Helpers apply move sequences and turn the lights into a 0/1 string. assertRefused checks that a
 * rejected move throws IndexOutOfBoundsException with the expected message. History observers
 * capture the undo and redo stacks, or their printed line, after each change.
 */
package pelvodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

public class EnigmaTest {

    private Enigma enigma;

    @Before
    public void setUp() {
        //The same riddle as PelvoDex.main
        this.enigma = new Enigma(new Diff(1, 1, 0, 1, 0, 0, 0, 0, 0),
                new Diff(1, 1, 1, 0, 1, 0, 0, 0, 0),
                new Diff(0, 1, 1, 0, 0, 1, 0, 0, 0),
                new Diff(1, 0, 0, 1, 1, 0, 1, 0, 0),
                new Diff(0, 1, 0, 1, 1, 1, 0, 1, 0),
                new Diff(0, 0, 1, 0, 1, 1, 0, 0, 1),
                new Diff(0, 0, 0, 1, 0, 0, 1, 1, 0),
                new Diff(0, 0, 0, 0, 1, 0, 1, 1, 1),
                new Diff(0, 0, 0, 0, 0, 1, 0, 1, 1),
                new State(1, 0, 0, 0, 1, 0, 0, 1, 0, 10));
    }

    /**
     * Applies the moves in order and ignores each returned win flag; a refused move throws and
     * stops the sequence.
     */
    private void moves(Move... moves) {
        for (Move move : moves)
            this.enigma.move(move);
    }

    /**
     * Builds one digit per plate, so the string has enigma.length characters, for example
     * "100010010" at the start.
     */
    private String lights() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < this.enigma.length; i++)
            builder.append(this.enigma.isOn(i) ? 1 : 0);
        return builder.toString();
    }

    /**
     * Snapshots the position, lights and count before the move, so the checks after the catch
     * prove a refusal changes nothing. The AssertionError from fail is not caught by the
     * IndexOutOfBoundsException handler.
     */
    private void assertRefused(Move move, String message) {
        int position = this.enigma.getPosition();
        String lights = this.lights();
        int nbMoves = this.enigma.getNbMoves();
        try {
            this.enigma.move(move);
            fail(move + " should be refused");
        } catch (IndexOutOfBoundsException except) {
            assertEquals(message, except.getMessage());
        }
        assertEquals(position, this.enigma.getPosition());
        assertEquals(lights, this.lights());
        assertEquals(nbMoves, this.enigma.getNbMoves());
    }

    @Test
    public void moveUpFromStartLandsOnPlateSeven() {
        // move returns true only on a win, so an ordinary step returns false.
        assertFalse(this.enigma.move(Move.UP));
        assertEquals(7, this.enigma.getPosition());
        assertEquals("100000101", this.lights());
        assertEquals(1, this.enigma.getNbMoves());
    }

    @Test
    public void refusedMovesChangeNothing() {
        // From the start position 10, only UP is accepted.
        this.assertRefused(Move.LEFT, "Can only go up");
        this.moves(Move.UP, Move.LEFT, Move.UP, Move.UP);
        this.assertRefused(Move.UP, "Cannot go up");
        this.assertRefused(Move.LEFT, "Cannot go left");
        this.moves(Move.RIGHT, Move.RIGHT);
        this.assertRefused(Move.RIGHT, "Cannot go right");
        this.moves(Move.DOWN, Move.DOWN);
        this.assertRefused(Move.DOWN, "Cannot go down");
    }

    @Test
    public void bottomPlateResetsTheRiddle() {
        // UP goes to 7, RIGHT to 8 and LEFT back to 7, so the DOWN below starts from plate 7.
        this.moves(Move.UP, Move.RIGHT, Move.LEFT);
        assertFalse(this.enigma.move(Move.DOWN));
        assertEquals(10, this.enigma.getPosition());
        assertEquals("100010010", this.lights());
        // Landing on 10 resets the count to 0 rather than counting a fourth move.
        assertEquals(0, this.enigma.getNbMoves());
    }

    @Test
    public void undoRestoresThePreviousMove() {
        this.moves(Move.UP, Move.RIGHT);
        this.enigma.undo();
        assertEquals(7, this.enigma.getPosition());
        assertEquals("100000101", this.lights());
        assertEquals(1, this.enigma.getNbMoves());
        this.enigma.undo();
        assertEquals(10, this.enigma.getPosition());
        assertEquals("100010010", this.lights());
    }

    @Test
    public void redoReplaysAndNewMovesKeepOrClearIt() {
        this.moves(Move.UP, Move.RIGHT, Move.LEFT);
        String lights = this.lights();
        this.enigma.undo();
        this.enigma.undo();
        // Two undos leave positions 7 then 10, and each redo replays one step forward: first to 8,
        // then to 7.
        this.enigma.redo();
        assertEquals(8, this.enigma.getPosition());
        this.enigma.redo();
        assertEquals(7, this.enigma.getPosition());
        assertEquals(lights, this.lights());
        assertEquals(3, this.enigma.getNbMoves());

        final History[] seen = new History[1];
        // The observer keeps the History it is notified with, so its stack lengths can be read
        // after later moves.
        this.enigma.addHistoryObserver((o, arg) -> seen[0] = (History) o);
        this.enigma.undo();
        this.enigma.undo();
        // After two undos the redo stack holds RIGHT on top of LEFT; moving RIGHT matches the top
        // and leaves one entry, while UP differs from LEFT and empties it.
        this.moves(Move.RIGHT);
        assertEquals(1, seen[0].redoLength());
        this.moves(Move.UP);
        assertEquals(0, seen[0].redoLength());
    }

    @Test
    public void resetRestoresTheStart() {
        this.moves(Move.UP, Move.RIGHT, Move.UP);
        this.enigma.undo();
        // reset returns the start position, 10 here, even while a redo is pending.
        assertEquals(10, this.enigma.reset());
        assertEquals("100010010", this.lights());
        final History[] seen = new History[1];
        this.enigma.addHistoryObserver((o, arg) -> seen[0] = (History) o);
        this.enigma.reset();
        assertEquals(0, seen[0].undoLength());
        assertEquals(0, seen[0].redoLength());
    }

    @Test
    public void movesLineShowsRedoThenUndo() {
        final String[] line = new String[1];
        this.enigma.addHistoryObserver((o, arg) -> line[0] = o.toString());
        this.moves(Move.UP, Move.RIGHT, Move.LEFT);
        this.enigma.undo();
        // After UP, RIGHT, LEFT and one undo, redo holds ← and undo holds ↑ then →; the line
        // prints redo, then "][", then undo most recent first.
        assertEquals("←][→↑", line[0]);
    }

    @Test
    public void lightingAllNinePlatesWins() {
        Move[] solution = {Move.UP, Move.RIGHT, Move.LEFT, Move.UP, Move.UP,
                Move.RIGHT, Move.LEFT, Move.LEFT, Move.DOWN};
        for (int i = 0; i < solution.length; i++)
            assertEquals(i == solution.length - 1, this.enigma.move(solution[i]));
        assertEquals("111111111", this.lights());
        assertEquals(9, this.enigma.getNbMoves());
    }
}
