/*
 * Static helpers that each wrap a few calls: string building and concatenation, small integer
 * formulas, one- or two-entry maps and lists, and Kotlin non-null checks before Android view and
 * resource calls. Others cover analytics and debug logging, and reads from a CAVLCReader under a
 * composed label. The class has no fields, so no call order is needed. Methods that take a
 * StringBuilder append to the caller's builder, and their returned string holds its whole content,
 * not just the new parts. The concat, newBuilderJoin and concatBuilder overloads whose first
 * parameter is an int id pass it to the StringBuilder constructor as initial capacity, so it never
 * appears in the output.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.material.textfield.TextInputEditText;
import com.googlecode.mp4parser.RequiresParseDetailAspect;
import com.googlecode.mp4parser.h264.read.CAVLCReader;
import com.talveren.app.domain.entities.community.PostQuestionOption;
import com.talveren.app.presentation.common.views.VectorCompatButton;
import com.uxcam.video.screen.codec.b.a.c;

import app.analytics.AnalyticsManager;
import app.core.Event;
import app.navigation.model.UserlanguageSelection;

import d.k.b.a.q0.m.d_2;
import d.k.b.d.k.a.bi1;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

import kotlin.text.Regex;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import org.mp4parser.aspectj.lang.JoinPoint;

import x.e.a.x.j;

public class Utils {
    /**
     * Returns (f - f2) * f3 + f4. For example, f 5, f2 1, f3 2, f4 10 give 4 * 2 + 10 = 18.
     * Nothing is clamped, so an f3 outside 0..1 or an f below f2 gives a result beyond the usual
     * range.
     */
    public static float lerp(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    public static Bundle createStringBundle(String str, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(str, value);
        return bundle;
    }

    /**
     * Passes message and th to d_2.c, then returns a new RemoteException that carries neither of
     * them. The caller must throw it, because this method only creates it.
     */
    public static RemoteException logRemoteException(String message, Throwable th) {
        d_2.c(message, th);
        return new RemoteException();
    }

    /**
     * parent only supplies the context: the view is inflated into root under attachToRoot. When
     * attachToRoot is true and root is not null, inflate returns root instead of the new view. The
     * Kotlin check throws, naming paramName, if the result is null.
     */
    public static View inflateChecked(ViewGroup parent, int resource, ViewGroup root, boolean attachToRoot, String paramName) {
        Context context = parent.getContext();
        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(resource, root, attachToRoot);
        Intrinsics.checkExpressionValueIsNotNull(view, paramName);
        return view;
    }

    /**
     * Returns whatever a(value) returns on a fresh a_2, which is not necessarily that fresh
     * instance.
     */
    public static com.facebook.ads.internal.s.a.a_2 buildFromString(String value) {
        com.facebook.ads.internal.s.a.a_2 labelAssets = new com.facebook.ads.internal.s.a.a_2();
        return labelAssets.a(value);
    }

    /**
     * Applies key1/value1 and then key2/value2, each on the object the previous a call returned.
     * It returns the result of the final no-argument a().
     */
    public static c buildCodecConfig(com.uxcam.video.screen.codec.b.a.d_2 builder, int key1, String value1, int key2, String value2) {
        return builder.a(key1, value1).a(key2, value2).a();
    }

    /**
     * The null check runs before getContext, so a null view fails with an error naming name
     * instead of a bare NullPointerException.
     */
    public static LayoutAnimationController loadLayoutAnimation(RecyclerView fragmentCategoryListBinding, String name, int id) {
        Intrinsics.checkExpressionValueIsNotNull(fragmentCategoryListBinding, name);
        return AnimationUtils.loadLayoutAnimation(fragmentCategoryListBinding.getContext(), id);
    }

    /**
     * Makes the same two chained a calls as buildCodecConfig, but on a new d_2 and without the
     * final no-argument a(). It returns the d_2 from the second call.
     */
    public static com.uxcam.video.screen.codec.b.a.d_2 createCodecBuilder(int n, String s, int n2, String s2) {
        return new com.uxcam.video.screen.codec.b.a.d_2().a(n, s).a(n2, s2);
    }

    /**
     * The binder must be read before recycle, because recycling returns the parcel to the pool.
     * The caller must not touch the parcel afterwards.
     */
    public static IObjectWrapper readBinderInterface(Parcel parcel) {
        IObjectWrapper innerInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return innerInterface;
    }

    /**
     * value becomes the map key and the boxed char key becomes its value, replacing any earlier
     * entry for value. The returned deviationSend plays no part in the map.
     */
    public static Character putCharEntry(char key, HashMap map, Character value, char deviationSend) {
        map.put(value, key);
        return deviationSend;
    }

    /**
     * Unboxing left means a null left throws NullPointerException. The sum wraps on int overflow
     * before it is boxed again.
     */
    public static Integer addInteger(Integer left, int right) {
        return left + right;
    }

    /**
     * number is boxed to Integer before the lookup, so it matches only Integer keys. The result is
     * null if the key is absent or maps to null.
     */
    public static Object getMapValue(int number, HashMap hashMap) {
        return hashMap.get(number);
    }

    /**
     * Appends the unsigned hex form with no prefix or padding; for example, 255 gives ff and -1
     * gives ffffffff.
     */
    public static String appendHex(int editTextInput, StringBuilder stringBuilder) {
        stringBuilder.append(Integer.toHexString(editTextInput));
        return stringBuilder.toString();
    }

    /**
     * String.valueOf turns a null Editable into the text null instead of throwing.
     */
    public static String getTextValue(TextInputEditText account, String name) {
        Intrinsics.checkExpressionValueIsNotNull(account, name);
        return String.valueOf(account.getText());
    }

    public static String appendPercentage(PostQuestionOption option, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(String.valueOf(option.getPercentage()));
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static String appendCanonicalName(Class cls, StringBuilder stringBuilder, String suffix) {
        stringBuilder.append(cls.getCanonicalName());
        stringBuilder.append(suffix);
        return stringBuilder.toString();
    }

    public static StringBuilder newBuilderWithChar(char aChar) {
        return new StringBuilder().append(aChar);
    }


    /**
     * Makes a new Random on each call and returns 0 to upperBound - 1. It throws
     * IllegalArgumentException when upperBound is zero or negative.
     */
    public static int randomInt(int upperBound) {
        return new Random().nextInt(upperBound);
    }

    /**
     * The sum wraps on overflow before the rotation. Only the low five bits of shift count, so sum
     * 1 with shift 33 gives 2, and a negative shift rotates right.
     */
    public static int rotateSumLeft(int val1, int val2, int val3, int shift) {
        int sum = val1 + val2 + val3;
        return Integer.rotateLeft(sum, shift);
    }

    /**
     * Builds the label prefix + index + suffix, for example a, 3 and b give a3b, and reads the
     * next value with reader.readUE. Any IOException from the reader propagates.
     */
    public static int readUeValue(String prefix, int index, String suffix, CAVLCReader reader) throws IOException {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(index);
        sb.append(suffix);
        return reader.readUE(sb.toString());
    }

    /**
     * id is a bit mask. Bit 2 logs the event with null parameters instead of hashMap, and bit 4
     * uses LogLevel.ALL instead of logLevel; id 6 applies both and id 0 neither. The returned
     * string, str2 followed by hashMap2's toString, does not depend on the logging.
     */
    public static String invokeAndConcat(AnalyticsManager analyticsManager, String str, HashMap hashMap, AnalyticsManager.LogLevel logLevel, int id, String str2, HashMap hashMap2) {
        analyticsManager.logEvent(str, (id & 2) != 0 ? null : hashMap, (id & 4) != 0 ? AnalyticsManager.LogLevel.ALL : logLevel);
        return str2 + hashMap2;
    }

    public static String concat(int id, String str, int index) {
        // A negative id throws NegativeArraySizeException from the StringBuilder constructor.
        StringBuilder sb = new StringBuilder(id);
        sb.append(str);
        sb.append(index);
        return sb.toString();
    }

    /**
     * This overload and the string-joining ones after it use the + operator, so a null argument
     * appears as the text null.
     */
    public static String concat(String str, Object obj) {
        return str + obj;
    }

    public static String concat(String prefix, char c) {
        return prefix + c;
    }

    public static String concat(String prefix, char ch, String uri) {
        return prefix + ch + uri;
    }

    public static String concat(String str, int index) {
        return str + index;
    }

    /**
     * Drops beginIndex characters from the front and trimSize from the end; for example, hello
     * with 1 and 1 gives ell. It throws StringIndexOutOfBoundsException when either bound falls
     * outside the string or beginIndex exceeds length - trimSize.
     */
    public static String substringTrimEnd(String str, int trimSize, int beginIndex) {
        return str.substring(beginIndex, str.length() - trimSize);
    }

    public static String concat(String str, int index, String sequence) {
        return str + index + sequence;
    }

    public static String concat(String str, int n, String str2, int n2) {
        return str + n + str2 + n2;
    }

    public static String concat(String str, long j) {
        return str + j;
    }

    public static String concat(String str, Uri uri) {
        return str + uri;
    }

    public static String concat(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concat(String str, String sequence1, String sequence2) {
        return str + sequence1 + sequence2;
    }

    public static String concat(String str, String sequence1, String sequence2, String sequence3) {
        return str + sequence1 + sequence2 + sequence3;
    }

    public static String concat(String str, List list) {
        return str + list;
    }

    public static String concat(String str, j value) {
        return str + value;
    }

    public static String concat(int id, String str, String str2) {
        StringBuilder sb = new StringBuilder(id);
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String concat(int id, String str, String str2, String str3) {
        StringBuilder sb = new StringBuilder(id);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    public static StringBuilder concatToBuilder(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static String concat(int id, String str, int index, String sequence) {
        StringBuilder sb = new StringBuilder(id);
        sb.append(str);
        sb.append(index);
        sb.append(sequence);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static String concat(int id, String str, String str2, String str3, String str4) {
        StringBuilder sb = new StringBuilder(id);
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }

    public static String concat(String str, String s) {
        return str + s;
    }

    /**
     * For example, a builder holding x with n 5 and ch ; becomes and returns x5;.
     */
    public static String appendAll(StringBuilder sb, int n, char ch) {
        sb.append(n);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendAll(StringBuilder sb, int n, String sequence) {
        sb.append(n);
        sb.append(sequence);
        return sb.toString();
    }

    public static String appendAll(StringBuilder sb, long value, String sequence) {
        sb.append(value);
        sb.append(sequence);
        return sb.toString();
    }

    /**
     * StringBuilder.append(Object) writes a null obj as null.
     */
    public static String appendAll(StringBuilder sb, Event obj, String sequence) {
        sb.append(obj);
        sb.append(sequence);
        return sb.toString();
    }

    /**
     * StringBuilder has no Integer overload, so obj binds to append(Object). A null obj is
     * therefore written as null instead of being unboxed and throwing.
     */
    public static String appendAll(StringBuilder sb, Integer obj, String sequence) {
        sb.append(obj);
        sb.append(sequence);
        return sb.toString();
    }

    public static String appendAll(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendAll(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        return sb.toString();
    }

    /**
     * The list is written through its toString, for example [a, b].
     */
    public static String appendAll(StringBuilder sb, List list, char ch) {
        sb.append(list);
        sb.append(ch);
        return sb.toString();
    }

    public static String appendAll(StringBuilder sb, List list, String sequence) {
        sb.append(list);
        sb.append(sequence);
        return sb.toString();
    }

    /**
     * logEvent runs first, so if it throws no builder is made. The builder starts with str2 only.
     */
    public static StringBuilder newBuilderAfterCall(AnalyticsManager analyticsManager, String str, HashMap hashMap, AnalyticsManager.LogLevel logLevel, String str2) {
        analyticsManager.logEvent(str, hashMap, logLevel);
        return new StringBuilder().append(str2);
    }

    /**
     * Returns the builder rather than a string so the caller can keep appending; for example, a, 1
     * and b give a1b.
     */
    public static StringBuilder concatBuilder(String str, int n, String str2) {
        return new StringBuilder().append(str).append(n).append(str2);
    }

    public static StringBuilder concatBuilder(String str, int n, String str2, int n2, String str3) {
        return new StringBuilder().append(str).append(n).append(str2).append(n2).append(str3);
    }

    /**
     * The label starts with a space and uses each object's toString, so a missing adapter or
     * layout manager shows as null.
     */
    public static String appendExceptionLabel(RecyclerView fragmentPostValueListBinding, StringBuilder stringBuilder) {
        // RecyclerView.exceptionLabel() is package-private; this is the same text from public getters.
        stringBuilder.append(" " + fragmentPostValueListBinding + ", adapter:" + fragmentPostValueListBinding.getAdapter()
                + ", layout:" + fragmentPostValueListBinding.getLayoutManager() + ", context:" + fragmentPostValueListBinding.getContext());
        return stringBuilder.toString();
    }


    public static String appendAll(StringBuilder sb, boolean flag, String sequence) {
        sb.append(flag);
        sb.append(sequence);
        return sb.toString();
    }

    /**
     * For example, id 16 with w, 3, x and 4 gives w3x4, with 16 used only as capacity.
     */
    public static String newBuilderJoin(int id, String str, int n, String str2, int n2) {
        return new StringBuilder(id).append(str).append(n).append(str2).append(n2).toString();
    }

    /**
     * Runs the before advice of the RequiresParseDetailAspect instance for target, then returns a
     * new builder seeded with str.
     */
    public static StringBuilder traceBuilder(JoinPoint target, String str) {
        RequiresParseDetailAspect.aspectOf().before(target);
        return new StringBuilder(str);
    }

    /**
     * The new error has no message, only e as its cause. initCause returns it typed as Throwable,
     * so the caller must cast it or throw it.
     */
    public static Throwable toNoClassDefError(ClassNotFoundException e) {
        return new NoClassDefFoundError().initCause(e);
    }

    /**
     * Stores arrayList under the boxed key n, replacing any earlier list. It then returns a new
     * list of the given capacity holding str, which is not in the map. A negative capacity throws
     * IllegalArgumentException.
     */
    public static ArrayList putAndCreateList(int n, HashMap hashMap, ArrayList arrayList, int capacity, String str) {
        hashMap.put(n, arrayList);
        ArrayList list = new ArrayList(capacity);
        list.add(str);
        return list;
    }

    /**
     * str goes into arrayList, but arrayList2 is the one stored under n. The returned list is
     * empty with capacity n2.
     */
    public static ArrayList addAndPut(ArrayList arrayList, String str, int n, HashMap hashMap, ArrayList arrayList2, int n2) {
        arrayList.add(str);
        hashMap.put(n, arrayList2);
        return new ArrayList(n2);
    }

    /**
     * str is the pattern and str2 the input. A limit n of 0 means no limit, a positive n returns
     * at most n parts with the rest of the input in the last, and a negative n throws
     * IllegalArgumentException.
     */
    public static List splitPattern(String str, String str2, int n) {
        return new Regex(str).split(str2, n);
    }

    /**
     * color is a packed ARGB int, wrapped in a new ColorDrawable on each call.
     */
    public static void setWindowBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id. The list changes only after
     * both calls return.
     */
    public static void addStringResource(Resources resources, int resourceId, String paramName, List list) {
        String string = resources.getString(resourceId);
        // The cast to Object selects the Object overload of Intrinsics.checkExpressionValueIsNotNull.
        Intrinsics.checkExpressionValueIsNotNull((Object) string, paramName);
        list.add(string);
    }

    /**
     * Only textView is checked and supplies the context; the color goes onto navArgsLazy, a
     * separate view.
     */
    public static void setTextColorFromResource(View textView, String paramName, int colorRes, TextView navArgsLazy) {
        Intrinsics.checkExpressionValueIsNotNull(textView, paramName);
        navArgsLazy.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }

    /**
     * The color is resolved from the context passed in, not from the checked view's own context.
     */
    public static void setTextColorFromContext(TextView navArgsLazy, String paramName, Context context, int colorRes) {
        Intrinsics.checkExpressionValueIsNotNull(navArgsLazy, paramName);
        navArgsLazy.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /**
     * fragment.getString throws IllegalStateException when the fragment is not attached to a
     * context.
     */
    public static void setButtonText(VectorCompatButton vectorCompatButton, String paramName, Fragment fragment, int stringRes) {
        Intrinsics.checkExpressionValueIsNotNull(vectorCompatButton, paramName);
        vectorCompatButton.setText(fragment.getString(stringRes));
    }

    /**
     * No HTML is parsed: Kotlin's trim removes leading and trailing whitespace and the plain text
     * is set.
     */
    public static void setHtmlText(String str, TextView textView) {
        textView.setText(StringsKt.trim((CharSequence) str).toString());
    }

    /**
     * The checks throw, naming params or str, when nonNull2 or bodyLocalId is null. The value any
     * is not checked.
     */
    public static void putValidated(String nonNull2, String params, bi1 bodyLocalId, String str, LinkedHashMap obj, String savedStateKey, bi1 any) {
        // Both checks run first, so the entry is put only if they return normally.
        Intrinsics.checkParameterIsNotNull((Object) nonNull2, params);
        Intrinsics.checkParameterIsNotNull(bodyLocalId, str);
        obj.put(savedStateKey, any);
    }

    /**
     * For example, 2, 3, 4 and 1 give 5 * 4 + 1 = 21. Overflow wraps.
     */
    public static int scaleSum(int a, int b, int c, int d) {
        return (a + b) * c + d;
    }

    /**
     * A null str counts as the four characters of null, so null with 1 gives 5.
     */
    public static int lengthPlus(String str, int n) {
        return String.valueOf(str).length() + n;
    }

    public static void addFeature(String str, String str2, boolean flag, boolean flag2, List list) {
        list.add(new UserlanguageSelection(str, str2, flag, flag2));
    }

    /**
     * For example, a hashes to 97, so a with 1 and 2 gives 98 * 2 = 196. Overflow wraps, and a
     * null str throws NullPointerException.
     */
    public static int hashScale(String str, int n, int n2) {
        return (str.hashCode() + n) * n2;
    }

    public static void appendFour(StringBuilder sb, int n, String str, int n2, String str2) {
        sb.append(n);
        sb.append(str);
        sb.append(n2);
        sb.append(str2);
    }

    public static void appendAll(StringBuilder sb, String str, char c, String str2) {
        sb.append(str);
        sb.append(c);
        sb.append(str2);
    }

    public static StringBuilder concatBuilder(int id, String str, String str2, String str3, String str4) {
        return new StringBuilder(id).append(str).append(str2).append(str3).append(str4);
    }

    public static void appendAll(StringBuilder sb, String str, String str2, String str3, String str4) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
    }

    /**
     * Duplicate strings collapse, so the set grows by zero to four entries.
     */
    public static void addAllToSet(HashSet hashSet, String str, String s2, String s3, String str2) {
        hashSet.add(str);
        hashSet.add(s2);
        hashSet.add(s3);
        hashSet.add(str2);
    }

    /**
     * createMap, singleEntryMap and createMap2 build the same one-entry map; only singleEntryMap
     * is typed.
     */
    public static HashMap createMap(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * When key2 equals key1, value2 replaces value1 and the map holds one entry.
     */
    public static HashMap createMap(String key1, String value1, String key2, String value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static HashMap<String, String> singleEntryMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap createMap2(String key, String value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    /**
     * A StringBuffer is synchronized, unlike the StringBuilder used elsewhere. A null sequence is
     * appended as null.
     */
    public static StringBuffer newStringBuffer(String  sequence) {
        return new StringBuffer().append(sequence);
    }

    public static StringBuilder concatBuilder(String str, String str2, String str3) {
        return new StringBuilder()
                .append(str)
                .append(str2)
                .append(str3);
    }

    /**
     * Appends the same three strings as the matching appendAll but returns nothing, so the caller
     * reads sb itself.
     */
    public static void appendAll2(StringBuilder sb, String str, String str2, String str3) {
        sb.append(str);
        sb.append(str2);
        sb.append(str3);
    }

    /**
     * Composes the same label as readUeValue and reads with reader.readBool instead of readUE.
     */
    public static boolean readBool(String prefix, int index, String suffix, CAVLCReader reader) throws IOException {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(index);
        sb.append(suffix);
        return reader.readBool(sb.toString());
    }

    /**
     * For example, 10, 4, 2 and 1 give 6 * 2 + 1 = 13.
     */
    public static int scaleDiff(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    /**
     * The message is concatenated before Log.d is called, even if debug output is filtered.
     */
    public static void logMessage(String str, String str2, String TAG) {
        Log.d(TAG, str + str2);
    }

    public static void logDebug(String str, int value, String TAG) {
        Log.d(TAG, str + value);
    }

    /**
     * For example, 2, 3, 1 and 4 give (6 + 1) * 4 = 28.
     */
    public static int scaleMulAdd(int a, int b, int c, int d) {
        return (a * b + c) * d;
    }

    public static void logMessage(String prefix, int value, String TAG) {
        Log.d(TAG, prefix + value);
    }

    /**
     * The division truncates toward zero after the multiply, so 7, 3, 4 and 1 give 21 / 4 = 5,
     * then 6. A c of zero throws ArithmeticException.
     */
    public static int scaleDiv(int a, int b, int c, int d) {
        int product = a * b;
        return product / c + d;
    }

    /**
     * Adds first, second and third to the int that d.g.a.e.f.c returns for value. Overflow wraps.
     */
    public static int sumWithDimension(int value, int first, int second, int third) {
        int dimension = d.g.a.e.f.c(value);
        int partial = dimension + first;
        return partial + second + third;
    }

}
