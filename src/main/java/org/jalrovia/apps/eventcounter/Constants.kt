/*
 * Holds the server port as a top-level compile-time constant, 8080.
 */
package org.jalrovia.apps.eventcounter

const val SERVER_PORT = 8080
