package unnamed;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Provides reflective access to hidden methods and fields of container drawables.
 */
public final class DrawableContainerReflection {
	private static Method setConstantStateMethod;
	private static boolean setConstantStateLookedUp = false;

	private static Field containerStateField;
	private static boolean containerStateFieldLookedUp = false;

	/**
	 * Set the drawable state.
	 * @param drawableContainer the drawable
	 * @param state the targeted state
	 * @return true if the state was successfully set
	 */
	public static boolean setConstantState(DrawableContainer drawableContainer, Drawable.ConstantState state) {
		// The lookup runs once. A missing method leaves the field null and later calls return
		// false at once.
		if (!setConstantStateLookedUp) {
			try {
				setConstantStateMethod = DrawableContainer.class.getDeclaredMethod("setConstantState", DrawableContainer.DrawableContainerState.class);
				setConstantStateMethod.setAccessible(true);
			} catch (NoSuchMethodException ignore) {
			}

			setConstantStateLookedUp = true;
		}

		// Returns false if the method was not found or the call throws.
		if (setConstantStateMethod != null) {
			try {
				setConstantStateMethod.invoke(drawableContainer, state);
				return true;
			} catch (Exception ignore) {}
		}

		return false;
	}

	/**
	 * Set the container constant state.
	 * @param drawableContainer the drawable
	 * @param constantState the constant state
	 * @return true if the constant state was successfully set
	 */
	public static boolean setContainerState(DrawableContainer drawableContainer, Drawable.ConstantState constantState) {
		// As above, a failed lookup is cached and never retried.
		if (!containerStateFieldLookedUp) {
			try {
				// The field name must match the platform class exactly. A mismatch only shows up
				// as a false return.
				containerStateField = DrawableContainer.class.getDeclaredField("mDrawableContainerState");
				containerStateField.setAccessible(true);
			} catch (NoSuchFieldException ignore) {
			}

			containerStateFieldLookedUp = true;
		}

		// Returns false if the field was not found or the assignment throws.
		if (containerStateField != null) {
			try {
				containerStateField.set(drawableContainer, constantState);
				return true;
			} catch (Exception ignore) {}
		}

		return false;
	}
}
