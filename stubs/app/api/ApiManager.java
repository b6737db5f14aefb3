// Stand-in for Play services' API manager: only its type is used.
package app.api;

public class ApiManager {
}
