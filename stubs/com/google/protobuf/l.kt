// Stand-in name for protobuf's ByteString.
package com.google.protobuf

typealias l = ByteString
