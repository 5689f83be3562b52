package config

/** The source of a new random id per call (DispatchFunction0 kind 22 returns a fresh UUID for it). */
interface ConfigRepository
