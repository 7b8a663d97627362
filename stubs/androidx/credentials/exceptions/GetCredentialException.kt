// Stand-in for androidx.credentials' GetCredentialException (Credential Manager, served only as an AAR).
package androidx.credentials.exceptions

open class GetCredentialException(message: String?) : Exception(message)
