/*
 * An immutable analytics event made by its Builder: each setter stores one field and returns the
 * builder. build copies category, action and label into final fields, and any field left unset
 * stays null.
 */
package unnamed;

/** An analytics event: what the user did, where. */
public final class Event {
    public final String category;
    public final String action;
    public final String label;

    private Event(Builder builder) {
        this.category = builder.category;
        this.action = builder.action;
        this.label = builder.label;
    }

    public static final class Builder {
        private String category;
        private String action;
        private String label;

        public Builder category(String category) {
            this.category = category;
            return this;
        }

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder label(String label) {
            this.label = label;
            return this;
        }

        public Event build() {
            // Each call makes a new Event, so later builder changes leave earlier events
            // untouched.
            return new Event(this);
        }
    }
}
