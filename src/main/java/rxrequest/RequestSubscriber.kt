package rxrequest

typealias RequestSubscriber = request.RequestSubscriber
