package params

typealias ParamsBuilder = tracking.TrackParams
