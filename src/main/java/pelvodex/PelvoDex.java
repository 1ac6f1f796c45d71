/*
 * Builds the puzzle and opens its window. Each Diff toggles the square entered and its neighbours
 * above, below, left and right, so diff4 touches 1, 3, 4, 5 and 7. The start State lights squares
 * 0, 4 and 7 and places the player on position 10, which is outside the grid and serves as the
 * reset plate.
 */
package pelvodex;

public class PelvoDex {

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        Diff diff0 = new Diff(1, 1, 0, 1, 0, 0, 0, 0, 0);
        Diff diff1 = new Diff(1, 1, 1, 0, 1, 0, 0, 0, 0);
        Diff diff2 = new Diff(0, 1, 1, 0, 0, 1, 0, 0, 0);
        Diff diff3 = new Diff(1, 0, 0, 1, 1, 0, 1, 0, 0);
        Diff diff4 = new Diff(0, 1, 0, 1, 1, 1, 0, 1, 0);
        Diff diff5 = new Diff(0, 0, 1, 0, 1, 1, 0, 0, 1);
        Diff diff6 = new Diff(0, 0, 0, 1, 0, 0, 1, 1, 0);
        Diff diff7 = new Diff(0, 0, 0, 0, 1, 0, 1, 1, 1);
        Diff diff8 = new Diff(0, 0, 0, 0, 0, 1, 0, 1, 1);
        State start = new State(1, 0, 0,
                0, 1, 0,
                0, 1, 0,
                10);

        Enigma enigma = new Enigma(diff0, diff1, diff2,
                diff3, diff4, diff5, diff6,
                diff7, diff8, start);

        EnigmaFrame enigmaFrame = new EnigmaFrame(enigma);
        enigmaFrame.setVisible(true);
    }

}
