// Stand-in for Gson's JsonToken (renamed f5.b_2 in the app): the ten constants in JsonToken's order.
// Only END_DOCUMENT is named by the app, as l; the others keep readable names.
package f5;

public enum b_2 {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, l
}
