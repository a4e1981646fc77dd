// Stand-in for an unidentified minified library class d.g.a.e.f (d.g.a is Crashlytics; this looks
// like the size helpers of its protobuf writer). Its one use, app/resources/Utils.sumWithDimension,
// adds c(value) to three other sizes, so c gives the byte count of value as a varint.
package d.g.a.e;

public final class f {
    private f() {
    }

    public static int c(int value) {
        if (value < 0) {
            return 10;
        }
        int size = 1;
        while ((value >>>= 7) != 0) {
            size++;
        }
        return size;
    }
}
