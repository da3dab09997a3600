/*
 * Abstract holder that keeps a value of type T with a Context.
 */
package unnamed;

import android.content.Context;

public abstract class ContextValueHolder<T> {
	public T value;
	public Context context;

	public ContextValueHolder(Context context, T value) {
		this.value = value;
		this.context = context;
	}
}
