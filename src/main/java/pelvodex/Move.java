/*
 * Four grid directions, each printed as an arrow by toString and paired with its reverse by
 * getOpposite.
 */
package pelvodex;

public enum Move {

    UP("↑"), DOWN("↓"), LEFT("←"), RIGHT("→");

    private final String arrow;

    Move(String arrow) {
        this.arrow = arrow;
    }

    public Move getOpposite() {
        switch (this) {
            case UP:
                return DOWN;
            case DOWN:
                return UP;
            case LEFT:
                return RIGHT;
            // Only RIGHT reaches here, so it maps to LEFT.
            default:
                return LEFT;
        }
    }

    @Override
    public String toString() {
        return this.arrow;
    }

}
