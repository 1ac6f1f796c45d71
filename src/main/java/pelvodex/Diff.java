/*
 * Nine per-box deltas indexed by board position, row by row; State.update adds deltas[i] to box i,
 * so a 1 toggles that box and a 0 leaves it alone.
 */
package pelvodex;

public class Diff {

    public final int deltas[] = new int[9];

    public Diff(int delta0, int delta1, int delta2, int delta3,
                int delta4, int delta5, int delta6, int delta7, int delta8) {
        this.deltas[0] = delta0;
        this.deltas[1] = delta1;
        this.deltas[2] = delta2;
        this.deltas[3] = delta3;
        this.deltas[4] = delta4;
        this.deltas[5] = delta5;
        this.deltas[6] = delta6;
        this.deltas[7] = delta7;
        this.deltas[8] = delta8;
    }

    public int get(int position) {
        return deltas[position];
    }

}
