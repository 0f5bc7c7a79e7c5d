package app.transport;

import i1.RuntimeCore;

import j1.ClientProvider;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import o1.DataProvider;

import p1.ConfigProvider;

import q1.SessionProvider;

public final class DefaultScheduler implements Scheduler{

    /**
     * The logger is named after RuntimeCore, not this class, so its output appears under that
     * name.
     */
    public static final Logger LOGGER = Logger.getLogger(RuntimeCore.class.getName());

    public final Executor executor;
    public final ClientProvider eventStore;
    public final DataProvider uploader;
    public final ConfigProvider scheduler;
    public final SessionProvider synchronizer;

    /**
     * All five collaborators are set once here and, being final, are never replaced.
     */
    public DefaultScheduler(
            Executor executor,
            ClientProvider eventStore,
            DataProvider uploader,
            ConfigProvider scheduler,
            SessionProvider synchronizer) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.uploader = uploader;
        this.scheduler = scheduler;
        this.synchronizer = synchronizer;
    }
}
