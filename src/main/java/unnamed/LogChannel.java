/*
 * Subclasses supply an on/off check and a numeric id. log() checks the flag on every call and
 * writes one debug line tagged with the id. LogEntryBuilder assembles multi-line text that goes
 * out through the same path.
 */
package unnamed;

import android.util.Log;

/** A debug log channel, written to only while its flag is on. */
public abstract class LogChannel {
    public abstract boolean isEnabled();

    public abstract int getId();

    public void log(Object message) {
        if (isEnabled()) {
            // The tag is "BeBound#" plus the id, for example "BeBound#5". String.valueOf turns a
            // null message into "null".
            Log.d("BeBound#" + getId(), String.valueOf(message));
        }
    }

    public void log(LogEntryBuilder entry) {
        log(entry.toString());
    }

    /** A titled block of log lines. */
    public static class LogEntryBuilder {
        private final StringBuilder text = new StringBuilder();

        public LogEntryBuilder title(String title) {
            // Example: title("Req").addEntry("id", "7") yields "== Req ==\nid : 7\n".
            text.append("== ").append(title).append(" ==\n");
            return this;
        }

        public LogEntryBuilder setTitle(String title) {
            return title(title);
        }

        public LogEntryBuilder line(String line) {
            text.append(line).append('\n');
            return this;
        }

        public LogEntryBuilder addEntry(String key, String value) {
            return line(key + " : " + value);
        }

        public LogEntryBuilder separator() {
            return line("--------");
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}
