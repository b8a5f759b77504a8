/*
 * Single-method contract for building a named Transport from an Encoding and a PayloadTransformer.
 */
package app.transport;

import app.transport.runtime.Transport;

public interface TransportFactory {
    Transport create(String name, Encoding encoding, PayloadTransformer transformer);
}
