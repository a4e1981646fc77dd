package app.audio.util;

public class VolumeLevelProcessor extends d.e.a.b {

    /**
     * The object must be a Float or the cast throws.
     */
    @Override
    public void a(Object o, int i, float[] floats, float[] floats1) {
        quantize((Float) o, floats, floats1);
    }

    public void refresh() {
        try {
            a();
        } catch (Exception e) {}
    }

    public void quantize(Float rawValue, float[] values0, float[] values1) {
        //Given a float primitive return a float value between [0 - 1] : Basically the following transformation is done
        //At amplitude of 0 to 50%, outputSignal to display is 0
        //At amplitude 51 - 60%, outputSignal to display is 0.2
        //At amplitude 61 - 70 %, outputSignal to display is 0.6
        //At amplitude 71 - 100 %, outputSignal to display is 1
        Float val = new Float(rawValue) / 100;
        // Input is a percentage, e.g. 55 becomes 0.55 and maps to 0.2; a null rawValue throws on
        // unboxing.
        if (val<= 0.5) {
            val = 0f;
        } else {
            if (val > 0.5 && val <= 0.6) {
                val = 0.2f;
            } else {
                if (val > 0.6 && val <= 0.7) {
                    val = 0.6f;
                } else
                if (val > 0.7) {
                    val = 1f;
                }
            }
        }
        // Only index 0 of each array is written; null or empty arrays are ignored.
        try {
            values0[0] = val;
            values1[0] = val;
        } catch (Exception e) {}
    }
}
