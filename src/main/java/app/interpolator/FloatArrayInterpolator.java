package app.interpolator;

import android.view.animation.Interpolator;

/**
 * TimeInterpolator, который вычисляет значения из массива float.
 */
public abstract class FloatArrayInterpolator implements Interpolator {
    /**
     * Набор опорных точек.
     */
    private final float[] values;

    /**
     * Длина одного сегмента.
     */
    private final float segmentLength;

    /**
     * Создаёт интерполятор с набором опорных точек.
     *
     * @param values Опорные точки.
     */
    protected FloatArrayInterpolator(float[] values) {
        this.values = values;
        // At least two points are needed, since one point makes this divide by zero. With 5 points
        // each segment spans 0.25.
        segmentLength = 1f / (values.length - 1);
    }


    @Override
    public float getInterpolation(float x) {
        // Inputs outside (0, 1) are pinned to 0 and 1, not to the first and last points.
        if (x >= 1f) return 1f;
        if (x <= 0f) return 0f;
        // Линейная интерполяция между двумя соседними опорными точками.
        int positionLow = Math.min((int) (x * (values.length - 1)), values.length - 2);
        float quantizedLow = positionLow * segmentLength;
        float delta = x - quantizedLow;
        // Example with 5 points and x = 0.6: positionLow is 2, delta is 0.1, and the result lies
        // 40% of the way from values[2] to values[3].
        return values[positionLow] + delta / segmentLength * (values[positionLow + 1] - values[positionLow]);
    }
}
