/*
 * Handles the reply to a session-key request: the body is parsed into a key id and a server public
 * key given as XML, a shared secret is derived by ECDH between that public point and the supplied
 * key pair's private key, and its SHA-256 goes with the key id to the result callback. The events
 * callback only goes to the base class; success and failure are reported to the separate result
 * callback. A reply with no usable body is reported as a failure code, while a missing key pair,
 * another curve or one of the caught exceptions still ends in onSuccess with a null key.
 */
package app.net.sessionkey

import android.content.Context
import api.base.ApiCallback
import api.base.EngageCallback
import com.norsarel.engage.api.connectedPayments.model.CpInitializeSessionKeyResponse
import com.norsarel.engage.api.connectedPayments.model.CpSessionKey
import java.io.IOException
import java.io.StringReader
import java.math.BigInteger
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPair
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.security.spec.InvalidKeySpecException
import javax.crypto.KeyAgreement
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Element
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import retrofit2.Call
import retrofit2.Response
import okhttp3.ResponseBody

class SessionKeyCallback(
    private val sessionApi: CpService,
    events: EngageCallback<CpSessionKey?>?,
    private val context: Context,
    keyPair: KeyPair?,
    private val callback: EngageCallback<CpSessionKey?>
) : ApiCallback<ResponseBody?, CpSessionKey?>(events) {
    /**
     * May be null; then no key agreement is tried and the reported key is null.
     */
    private val keyPair: KeyPair?

    init {
        this.keyPair = keyPair
    }

    override fun onResponse(call: Call<ResponseBody?>?, response: Response<ResponseBody?>) {
        val body = CpService.verifiedBody(sessionApi, response, context)
        if (body != null) {
            // Parsed with the service's own Gson; a null result falls through to the failure
            // report below.
            val responseContent = sessionApi.gson.fromJson(body, CpInitializeSessionKeyResponse::class.java)
            if (responseContent != null) {
                val cpSessionKeyId = responseContent.getKeyId()
                val serverPublicKey = responseContent.getServerPublicKey()
                var key: CpSessionKey? = null
                if (keyPair != null) {
                    try {
                        val factory: DocumentBuilderFactory = DocumentBuilderFactory.newInstance()
                        // The key XML comes from the server, so doctype declarations are refused where the parser allows it
                        try {
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
                        } catch (e: ParserConfigurationException) {
                            // Fallback for parsers without that feature: entity references are
                            // then left unexpanded instead.
                            factory.isExpandEntityReferences = false
                        }
                        val builder: DocumentBuilder = factory.newDocumentBuilder()
                        val document = builder.parse(InputSource(StringReader(serverPublicKey)))
                        // The expected shape is a root holding DomainParameters/NamedCurve with a
                        // URN attribute, and PublicKey with X and Y children whose Value
                        // attributes carry the coordinates.
                        val domParameters = document.documentElement
                        val domainParameter =
                            domParameters.getElementsByTagName("DomainParameters").item(0) as Element
                        val domainParameterUrn =
                            domainParameter.getElementsByTagName("NamedCurve").item(0) as Element
                        // Any other curve URN skips the agreement, leaving key null, yet the call
                        // still succeeds below.
                        if ("urn:oid:1.3.132.0.35" == domainParameterUrn.getAttribute("URN")) {
                            // ECDH with the server's public point on our key's curve, the shared secret hashed with SHA-256
                            val serverPublicKeyString = domParameters.getElementsByTagName("PublicKey").item(0) as Element
                            val serverPublicKeyX = serverPublicKeyString.getElementsByTagName("X").item(0) as Element
                            val serverPublicKeyY = serverPublicKeyString.getElementsByTagName("Y").item(0) as Element
                            val publicPointX: String = serverPublicKeyX.getAttribute("Value")
                            val publicPointY: String = serverPublicKeyY.getAttribute("Value")
                            // Value attributes are read as base-10 integers, so X of "12" and Y of
                            // "34" give the point (12, 34).
                            val pubPoint = ECPoint(BigInteger(publicPointX), BigInteger(publicPointY))
                            // The server point is placed on our own public key's curve parameters,
                            // so both sides of the agreement use one curve.
                            val secp521r1 = (keyPair!!.getPublic() as ECPublicKey).getParams()
                            val pubKeySpec = ECPublicKeySpec(pubPoint, secp521r1)
                            val publicKey = KeyFactory.getInstance("EC").generatePublic(pubKeySpec)
                            val keyAgreement = KeyAgreement.getInstance("ECDH")
                            keyAgreement.init(keyPair.getPrivate())
                            // lastPhase true completes the two-party agreement, which
                            // generateSecret requires.
                            keyAgreement.doPhase(publicKey, true)
                            val sharedKey = keyAgreement.generateSecret()
                            val sha256 = MessageDigest.getInstance("SHA-256")
                            // Whatever the curve size, the raw secret becomes a fixed 32-byte key.
                            val sharedKeyBytes = sha256.digest(sharedKey)
                            key = CpSessionKey(cpSessionKeyId, sharedKeyBytes)
                        }
                    } catch (e: NoSuchAlgorithmException) {
                        e.printStackTrace()
                    } catch (e: InvalidKeySpecException) {
                        e.printStackTrace()
                    } catch (e: InvalidKeyException) {
                        e.printStackTrace()
                    } catch (e: SAXException) {
                        e.printStackTrace()
                    } catch (e: ParserConfigurationException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                callback.onSuccess(response.code(), key)
                return
            }
        }
        // Reached when the verified body is null or does not parse into a response.
        this.reportFailureCode(callback, response.code())
    }

    override fun onFailure(call: Call<ResponseBody?>?, t: Throwable?) {
        // Transport failures carry no response code, so they are reported as unknown.
        this.reportUnknownFailure(callback)
    }
}
