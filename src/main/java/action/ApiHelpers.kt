package action

/** An action of the library screen's view model (load, refresh, search). */
abstract class ApiHelpers
