package model

/** Base of the plain data models that are filled field by field (e.g. the rules' fields). */
abstract class BaseModel
