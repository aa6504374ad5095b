/*
 * Assembles a key-exchange sequence of five or six entries: a shared modulus, the header builder,
 * a DesEncryptedChunk over the source and payload, the trailer, the public value and, under
 * conditions, the secret. All of them are wrapped in one WrappedElement. The modulus is computed
 * once in the static initializer by invoking a method resolved through MethodTable. The header and
 * trailer are added as given, while the chunk is constructed anew on each build call, so its
 * validation runs every time.
 */
package com.jetbrains.crypto.stream;

import app.runtime.MethodTable;
import app.table.HashChain;

import com.intellij.ide.state.Holder;
import com.jetbrains.crypto.core.impl.protocol.encoding.Element;
import com.jetbrains.crypto.core.impl.protocol.encoding.ElementBuilder;
import com.jetbrains.crypto.core.impl.protocol.encoding.IntegerElement;
import com.jetbrains.crypto.core.impl.protocol.encoding.SequenceElement;
import com.jetbrains.crypto.core.impl.protocol.encoding.WrappedElement;
import com.jetbrains.crypto.core.impl.protocol.keys.source.KeySource;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;

public class KeyExchangeBuilder extends ElementBuilder implements Node {
    /**
     * Shared by every instance; if the resolved method fails, class initialization fails with that
     * exception.
     */
    private static final BigInteger modulus;

    private static int[] table;
    private DefaultKeyBuilder trailer;
    private SaltedKeyBuilder header;
    private BigInteger publicValue;
    private BigInteger secret;
    private KeySource source;
    private byte[] payload;

    static {
        try {
            // Derived from HashChain and then XORed into the lookup key for the modulus method.
            long buildingKey = HashChain.combine(3494550111835254185L, 3688922814363483137L, null).nextValue(101850643746397L);
            long key0 = buildingKey ^ 0x32afc661b49dL;
            int[] initialTable = new int[4];
            // The single argument 1L is passed to the resolved method, which is invoked with a
            // null receiver.
            Object[] exchangeArgs = MethodTable.args(1L);
            Method exchangeMethod = MethodTable.resolve(4271119638854668002L, key0);
            try {
                modulus = (BigInteger) exchangeMethod.invoke(null, exchangeArgs);
            } catch (InvocationTargetException ex) {
                throw ex.getTargetException();
            }
            setTable(initialTable);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public KeyExchangeBuilder(SaltedKeyBuilder header, KeySource source, byte[] payload, DefaultKeyBuilder trailer, BigInteger publicValue, BigInteger secret) {
        this.header = header;
        this.source = source;
        this.payload = payload;
        this.trailer = trailer;
        this.publicValue = publicValue;
        this.secret = secret;
    }

    @Override
    public Element build(char channel, int sequence, short flags) {
        // Uses the same 16/32/16 packing as the other builders. key2 and key5 are specific to this
        // class; the rest match DesEncryptedChunk and SaltedKeyBuilder.
        long key1 = (long) channel << 48 | (long) sequence << 32 >>> 16 | (long) flags << 48 >>> 48;
        long key2 = key1 ^ 0x5549abd15cf4L;
        long key3 = key1 ^ 0x10df47b2c30dL;
        long key4 = key1 ^ 0x665165b92fc1L;
        long key5 = key1 ^ 0x2e48b836e758L;
        long key6 = key1 ^ 0x550ce866f835L;
        int intChar = (int) (key2 >>> 48);
        int intShort = (int) (key2 << 16 >>> 48);
        int intInt = (int) (key2 << 32 >>> 32);
        int addHigh = (int) (key3 >>> 32);
        int addLow = (int) (key3 << 32 >>> 32);
        int seqChar = (int) (key4 >>> 48);
        int seqShort = (int) (key4 << 16 >>> 48);
        int seqInt = (int) (key4 << 32 >>> 32);
        int chunkHigh = (int) (key5 >>> 32);
        // chunkHigh and chunkLow become the two words passed to the DesEncryptedChunk constructor.
        int chunkLow = (int) (key5 << 32 >>> 32);
        int wrapInt = (int) (key6 >>> 32);
        long wrapLong = key6 << 32 >>> 32;
        SequenceElement packet = new SequenceElement(6, (char) seqChar, (short) seqShort, seqInt);
        // The modulus is always the first entry, and the same char, short and int tag is applied
        // to each IntegerElement.
        packet.add(addHigh, new IntegerElement((char) intChar, (short) intShort, modulus, intInt), addLow);
        packet.add(addHigh, header, addLow);
        // Read before the chunk is constructed; it gates the secret entry and the report below.
        boolean flag = BlockCipherHelper.isPending();
        // A new chunk is built on each call, so its constructor can throw IllegalArgumentException
        // here and abort the whole build.
        packet.add(addHigh, new DesEncryptedChunk(source, chunkHigh, chunkLow, payload), addLow);
        packet.add(addHigh, trailer, addLow);
        packet.add(addHigh, new IntegerElement((char) intChar, (short) intShort, publicValue, intInt), addLow);
        // The secret goes last, and only when the helper is ready, sequence is positive and a
        // secret was supplied; a sequence of 0, for example, always omits it.
        if (!flag && sequence > 0 && secret != null) packet.add(addHigh, new IntegerElement((char) intChar, (short) intShort, secret, intInt), addLow);
        WrappedElement result = new WrappedElement(wrapInt, wrapLong, packet);
        if (channel >= '\0' && flag) Holder.report("");
        return result;
    }

    public static void setTable(int[] table) {
        KeyExchangeBuilder.table = table;
    }

    public static int[] getTable() {
        return table;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
