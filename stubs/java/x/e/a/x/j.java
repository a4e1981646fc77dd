// Stand-in for an unidentified minified library type x.e.a.x.j (perhaps a ThreeTenBP type).
// app/resources/Utils.java only appends it to a string (its toString), so nothing more is written.
package x.e.a.x;

public class j {
}
