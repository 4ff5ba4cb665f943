package data

/**
 * One event of a big-data report body.
 */
class BigDataEntity
