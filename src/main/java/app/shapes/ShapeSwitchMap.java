package app.shapes;

import shape.overlay.core.model.ShapeType;

/**
 * Maps {@link ShapeType} ordinals to the case indexes used by switch statements over it.
 */
public final class ShapeSwitchMap {
    /**
     * Sized to every ShapeType; ordinals not set below stay 0 and so match no case label.
     */
    public static final int[] $SwitchMap$shape$overlay$core$model$ShapeType = new int[ShapeType.values().length];

    static {
        $SwitchMap$shape$overlay$core$model$ShapeType[ShapeType.CIRCLE.ordinal()] = 1;
        $SwitchMap$shape$overlay$core$model$ShapeType[ShapeType.RECT.ordinal()] = 2;
    }
}
