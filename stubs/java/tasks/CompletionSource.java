// Stand-in for Play services TaskCompletionSource (the real class; LoginActivity creates it).
package tasks;

public class CompletionSource extends completion.CompletionSource {
}
