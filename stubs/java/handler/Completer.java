// Stand-in for a Firebase components deferred handler [compile]: dead TaskRunnable kind 2 only.
package handler;

public class Completer {
}
