// Stand-in for the operation that writes a JPEG to disk; here it is only created.
package com.google.firebase.firestore

class a0_2(val kind: Int)
