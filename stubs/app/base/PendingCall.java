// Stand-in for Play services' pending API call: only its type is used.
package app.base;

public class PendingCall {
}
