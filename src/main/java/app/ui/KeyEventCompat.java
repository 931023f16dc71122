package app.ui;

import android.os.Build;
import android.view.KeyEvent;

/**
 * Key event helpers that pick a platform implementation once, by API level.
 */
public final class KeyEventCompat {

    static interface KeyEventImpl {
        public boolean hasModifiers(int metaState,int modifiers);
        public boolean hasNoModifiers(int metaState);
	public void startTracking(KeyEvent event);
    }

    /**
     * Fallback for API levels below 11, which computes modifier state locally.
     */
    static class BaseImpl implements KeyEventImpl {
        /**
         * Filters the directional variants of one modifier in {@code metaState}.
         * <p>
         * If {@code modifiers} contains {@code basic}, the {@code left} and {@code right}
         * bits are removed; if it contains {@code left} or {@code right}, the {@code basic}
         * bit is removed. Asking for both throws {@link IllegalArgumentException}.
         * </p>
         */
        private static int updateMetaState(int metaState, int modifiers, int basic, int left,
                int right) {
            // The basic bit and the directional bits of one modifier are tested separately.
            final boolean wantBasic = (modifiers & basic) != 0;
            final int directional = left | right;
            final boolean wantLeftOrRight = (modifiers & directional) != 0;
            if (wantBasic) {
                if (wantLeftOrRight) {
                    throw new IllegalArgumentException("bad arguments");
                }
                // Asking for the basic modifier drops left/right bits so that either side matches.
                return metaState & ~directional;
            }
            if (wantLeftOrRight) {
                // Asking for one side drops the basic bit, which any side would set.
                return metaState & ~basic;
            }
            return metaState;
        }
            
        /**
         * Adds {@link KeyEvent#META_SHIFT_ON} and {@link KeyEvent#META_ALT_ON} for their
         * left/right variants and keeps only the modifier bits (0xf7).
         */
        public int normalizeMetaState(int metaState) {
            int result = metaState;
            if ((result & (KeyEvent.META_SHIFT_LEFT_ON | KeyEvent.META_SHIFT_RIGHT_ON)) != 0) {
        	result |= KeyEvent.META_SHIFT_ON;
            }
            if ((result & (KeyEvent.META_ALT_LEFT_ON | KeyEvent.META_ALT_RIGHT_ON)) != 0) {
        	result |= KeyEvent.META_ALT_ON;
            }
            // shift, alt and sym bits with their left/right variants
            return result & 0xf7;
        }
        /**
         * Returns true if the meta key is pressed according to the specified flags.
         * @param metaState the complete value of all meta keys.
         * @param modifiers meta keys want to query.
         *
         * @return {@code true} if all specified modifiers are pressed, 
         * {@code false} otherwise.
         */
        @Override
        public boolean hasModifiers(int metaState, int modifiers) {
            // Example: SHIFT_ON|SHIFT_LEFT_ON (0x41) asked for SHIFT_ON (0x1): the left bit is
            // cleared, 0x1 matches, true.
            final int shiftFiltered = updateMetaState(normalizeMetaState(metaState) & 0xf7,
        		    modifiers, KeyEvent.META_SHIFT_ON,
        		    KeyEvent.META_SHIFT_LEFT_ON, KeyEvent.META_SHIFT_RIGHT_ON);
            // The result must equal modifiers exactly, so any extra pressed modifier gives false.
            return updateMetaState(shiftFiltered, modifiers, KeyEvent.META_ALT_ON,
        		    KeyEvent.META_ALT_LEFT_ON, KeyEvent.META_ALT_RIGHT_ON)
        		    == modifiers;
        }
        /**
         * Returns true if none of the modifier keys are in a pressed state.
         * @param metaState meta key to query.
         *
         * @return true if none of the modifier keys are in a pressed state, false otherwise.
         */
        @Override
        public boolean hasNoModifiers(int metaState) {
            return ((normalizeMetaState(metaState) & 0xf7) == 0);
        }
        /**
         * Below API 11 this does nothing, since BaseImpl is used there.
         */
        @Override
        public void startTracking(KeyEvent event) {
        }
    }
    
    /**
     * Adds key tracking through KeyEventHelper.
     */
    static class EclairImpl extends BaseImpl {
	@Override
        public void startTracking(KeyEvent event) {
            KeyEventHelper.startTracking(event);
        }
    }
    
    /**
     * From API 11 modifier checks go to MetaStateHelper.
     */
    static class HoneycombImpl extends EclairImpl  {
	@Override
        public int normalizeMetaState(int metaState) {
            return MetaStateHelper.normalizeMetaState(metaState);
        }
	@Override
        public boolean hasModifiers(int metaState, int modifiers) {
            return MetaStateHelper.hasModifiers(metaState, modifiers);
        }
	@Override		
	public boolean hasNoModifiers(int metaState) {
	    return MetaStateHelper.hasNoModifiers(metaState);
	}
    }
    
    static KeyEventImpl impl;
    
    static {
        final int version = Build.VERSION.SDK_INT;
        // At API 11 or above HoneycombImpl is chosen, which also tracks keys through EclairImpl.
        if (version >= 11) {
            impl = new HoneycombImpl();
        } else {
            impl = new BaseImpl();
        }
    }
    /**
     * Returns true if the meta key is pressed according to the specified flags.
     * @param modifiers meta keys want to query.
     *
     * @return {@code true} if all specified modifiers are pressed, 
     * {@code false} otherwise.
     */
    public static boolean hasModifiers(KeyEvent event, int modifiers) {
        return impl.hasModifiers(event.getMetaState(), modifiers);
    }
    /**
     * Returns true if none of the modifier keys are in a pressed state.
     *
     * @return true if none of the modifier keys are in a pressed state, false otherwise.
     */
    public static boolean hasNoModifiers(KeyEvent event) {
        return impl.hasNoModifiers(event.getMetaState());
    }
    /**
     * Starts tracking the event where the platform supports it.
     */
    public static void startTracking(KeyEvent event) {
	impl.startTracking(event);
    }
}
