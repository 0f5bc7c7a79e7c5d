/*
 * Holds the collaborators of a scheduler: an executor for running work, a backend registry, a work
 * scheduler, an event store and a synchronization guard. It stores them as given and keeps one
 * logger that all instances share.
 */
package app.transport;

import i1.RuntimeCore;

import j1.BackendRegistry;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import o1.WorkScheduler;

import p1.EventStore;

import q1.SynchronizationGuard;

public final class DefaultScheduler implements Scheduler{

    /**
     * The logger is named after RuntimeCore, not this class, so its output appears under that
     * name.
     */
    public static final Logger LOGGER = Logger.getLogger(RuntimeCore.class.getName());

    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final WorkScheduler workScheduler;
    public final EventStore eventStore;
    public final SynchronizationGuard guard;

    /**
     * All five collaborators are set once here and, being final, are never replaced.
     */
    public DefaultScheduler(
            Executor executor,
            BackendRegistry backendRegistry,
            WorkScheduler workScheduler,
            EventStore eventStore,
            SynchronizationGuard guard) {
        // None of the references is checked for null; each is kept exactly as passed.
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
