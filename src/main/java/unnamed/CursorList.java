/*
 * Exposes a cursor's rows as an Iterable, building each row's object through readRow only the
 * first time its position is reached. Every iterator of one list shares its cursor and
 * position-keyed cache, so a second pass reads from memory. A row read as null is read again,
 * because a null lookup counts as a miss.
 */
package unnamed;

import android.database.Cursor;
import android.util.SparseArray;

import java.io.Closeable;
import java.util.Iterator;

/**
 * Iterable over the rows of a cursor, caching each row once it is read.
 */
public abstract class CursorList<E> implements Closeable, Iterable<E> {

    SparseArray<E> rowCache = new SparseArray<>();
    Cursor cursor;

    public CursorList(Cursor cursor) {
        this.cursor = cursor;
    }

    public abstract E readRow(Cursor cursor);

    @Override
    public Iterator<E> iterator() {
        return new CursorIterator<>(this);
    }

    static final class CursorIterator<T> implements Closeable, Iterator<T> {

        private int position;
        private CursorList<T> owner;

        private CursorIterator(CursorList<T> owner) {
            this.owner = owner;
            // Starts before the first row, so every iterator reads from row 0; rows already read
            // come from the cache.
            this.position = -1;
        }

        @Override
        public final boolean hasNext() {
            // For a cursor of 3 rows this is true while position is -1, 0 or 1.
            return (position<owner.cursor.getCount()-1);
        }

        public final T next() {
            ++position;

            CursorList<T> list = owner;
            final T o;
            int cp = position;

            T nn = list.rowCache.get(cp);
            // Past the last row the lookup misses and the bound check fails, so next returns null
            // instead of throwing.
            if (nn==null && cp<list.cursor.getCount()) {
                list.cursor.moveToPosition(cp);
                nn = list.readRow(list.cursor);
                list.rowCache.put(cp, nn);
            }
            o = nn;
            return o;
        }

        public final void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void close() {
            // Closes the shared cursor, which ends every iterator of the same list.
            owner.close();
        }

    }

    @Override
    public void close() {
        cursor.close();
    }
}
