/*
 * Sets the dispatcher of a NetworkConnectionLiveData from outside the class. isConnected(task)
 * needs it set.
 */
package network;

/**
 * Writes NetworkConnectionLiveData's package-private dispatcher, so it stays in package network.
 */
public final class NetworkConnectionLiveDataInjector {
    public static void injectDispatcher(NetworkConnectionLiveData instance, ResponseDispatcher dispatcher) {
        instance.dispatcher = dispatcher;
    }
}
