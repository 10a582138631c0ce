package unnamed;

/**
 * A badge shown on a result tab; its state is what ResultTabStateCreator restores.
 */
public final class ResultBadge {
    /**
     * The badge's saved state: six numbers (fields 2 to 7), a flag (8) and a text (9).
     */
    public static final class ResultBadgeState {
        public final int first;
        public final int second;
        public final int third;
        public final int fourth;
        public final int fifth;
        public final int sixth;
        public final boolean flag;
        public final String text;

        public ResultBadgeState(int first, int second, int third, int fourth, int fifth, int sixth, boolean flag, String text) {
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
            this.fifth = fifth;
            this.sixth = sixth;
            this.flag = flag;
            this.text = text;
        }
    }
}
