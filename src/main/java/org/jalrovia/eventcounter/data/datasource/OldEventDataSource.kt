/*
 * Only wraps an OldEventDatabase, exposed as a public read-only property.
 */
package org.jalrovia.eventcounter.data.datasource

import org.jalrovia.eventcounter.dao.OldEventDatabase

class OldEventDataSource(val database: OldEventDatabase)
