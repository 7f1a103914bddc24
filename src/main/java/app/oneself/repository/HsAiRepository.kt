/*
 * Takes a DataSource at construction and declares no members or body.
 */
package app.oneself.repository

import app.oneself.repository.datasource.DataSource

class HsAiRepository(hsAiRepository: DataSource)
