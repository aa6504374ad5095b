/*
 * Tests the DER output of the key builders and chunk classes by parsing each result with Bouncy
 * Castle's ASN.1 reader. The parse helper also requires the bytes to re-encode to themselves, so
 * each check covers canonical form as well as content. The cases cover the byte length derived
 * from a field size, a field identifier as a two-element sequence, a point as an octet string, and
 * curves whose field type is rejected or accepted.
 */
package com.jetbrains.crypto.stream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jetbrains.crypto.core.impl.protocol.encoding.EncodedBytesElement;
import com.jetbrains.crypto.core.impl.protocol.encoding.IntegerElement;
import com.jetbrains.crypto.core.impl.protocol.keys.source.KeySource;
import com.jetbrains.crypto.core.impl.protocol.keys.source.KeyValue;

import java.io.IOException;
import java.math.BigInteger;
import java.security.spec.ECFieldF2m;
import java.security.spec.ECFieldFp;
import java.util.List;
import java.util.Random;

import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.junit.jupiter.api.Test;

class EncodingTest {

    /** Parses DER bytes and checks that they are the canonical DER of what they hold. */
    private static ASN1Primitive parse(byte[] der) throws IOException {
        ASN1Primitive value = new ASN1InputStream(der).readObject();
        // Comparing the input with its own re-encoding catches non-minimal lengths or extra
        // integer padding that the lenient parser would still accept.
        assertArrayEquals(value.getEncoded(ASN1Encoding.DER), der);
        return value;
    }

    @Test
    void blockBytesRoundsTheFieldSizeUpToWholeBytes() {
        BlockCipherHelper helper = new BlockCipherHelper();
        // 233 bits round up to 30 bytes, because 29 bytes hold only 232 bits, while 256 bits fill
        // exactly 32 bytes.
        assertEquals(30, helper.blockBytes(new KeyValue(BigInteger.ONE, 233)));
        assertEquals(32, helper.blockBytes(new KeyValue(BigInteger.ONE, 256)));
    }

    @Test
    void fieldIdIsASequenceOfTheFieldTypeAndThePrime() throws IOException {
        // A 1024-bit prime takes the long length form
        BigInteger p = BigInteger.probablePrime(1024, new Random(7));
        // The IntegerElement's value p must come back as the sequence's second element, after a
        // fixed object identifier.
        SaltedKeyBuilder fieldId = new SaltedKeyBuilder(Node.PRIMARY, new IntegerElement('\0', (short) 0, p, 0));
        ASN1Sequence sequence = (ASN1Sequence) parse(fieldId.build('\0', 1, (short) 0).getEncoded());
        assertEquals(new ASN1ObjectIdentifier("1.2.840.10045.1.1"), sequence.getObjectAt(0));
        assertEquals(p, ASN1Integer.getInstance(sequence.getObjectAt(1)).getValue());
        assertEquals(2, sequence.size());
    }

    @Test
    void pointIsItsOctetString() throws IOException {
        // The bytes, including 0xff, must come back unchanged as the octet string's contents.
        byte[] point = {4, 1, 2, 3, (byte) 0xff};
        DefaultKeyBuilder builder = new DefaultKeyBuilder(new EncodedBytesElement((short) 0, point, 0, '\0'));
        assertArrayEquals(point, ((ASN1OctetString) parse(builder.build('\0', 1, (short) 0).getEncoded())).getOctets());
    }

    @Test
    void curveOverAnotherKindOfFieldIsRejected() {
        // A lambda field reporting size 8 is neither ECFieldFp nor ECFieldF2m, and the constructor
        // rejects it.
        KeySource curve = new KeySource(() -> 8, BigInteger.ONE, BigInteger.TWO);
        assertThrows(IllegalArgumentException.class, () -> new DesEncryptedChunk(curve, 0, 0, null));
    }

    @Test
    void curveEncodingStopsAtTheHiddenMethodReference() {
        BigInteger p = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
        KeySource prime = new KeySource(new ECFieldFp(p), BigInteger.valueOf(3), BigInteger.valueOf(7));
        KeySource binary = new KeySource(new ECFieldF2m(163, new int[] {7, 6, 3}), BigInteger.ONE, BigInteger.ONE);
        // Both field kinds pass the constructor, so any failure here comes from build alone.
        for (KeySource curve : List.of(prime, binary)) {
            DesEncryptedChunk chunk = new DesEncryptedChunk(curve, 0, 0, new byte[] {1, 2});
            // Field elements go through BlockCipherHelper.toFixedBytes, whose method reference is hidden
            IllegalStateException e = assertThrows(IllegalStateException.class, () -> chunk.build('\0', 1, (short) 0));
            assertTrue(e.getMessage().contains("hidden"));
        }
    }
}
