/*
 * Each createSocket overload asks the wrapped factory for a socket and passes the result through
 * enableTls before returning it. Cipher-suite queries go straight to the wrapped factory, so only
 * the protocol list differs from it.
 */
package com.jalbenex.pay.network.security;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

// Delegating factory that restricts created sockets to TLSv1.1 / TLSv1.2
public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * This one shared array is passed to every SSLSocket. setEnabledProtocols throws
     * IllegalArgumentException if the socket does not support a listed protocol.
     */
    private static final String[] enabledProtocols = {"TLSv1.1", "TLSv1.2"};
    final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    /**
     * Sockets that are not SSLSockets are returned unchanged. For an SSLSocket, the enabled list
     * is replaced rather than merged, so any other protocol it had enabled is turned off.
     */
    private Socket enableTls(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket)
                    .setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port,
                               boolean autoClose) throws IOException {
        // This overload layers TLS over the existing socket s, and autoClose decides whether
        // closing the TLS socket also closes s.
        return enableTls(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites are not filtered here; only protocols are changed.
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException,
            UnknownHostException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port,
                               InetAddress localHost, int localPort) throws IOException,
            UnknownHostException {
        return enableTls(delegate
                .createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {
        return enableTls(delegate.createSocket(address, port, localAddress,
                localPort));
    }
}
